/*
 * Lists sound models with a name, a play/pause icon and a selection checkbox. The icon follows
 * each model's playing flag. The highlight and checkbox follow the static selected index, which a
 * tap on the row or checkbox sets. The use and play buttons hand the tapped model to the
 * Lapse_OnSoundSelection callback, when one was given. The two update methods set flags on the
 * models by case-insensitive name match. Every path that changes state ends with a full refresh.
 */
package com.vn.melnetra.camera.kk.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.interfaces.Lapse_OnSoundSelection;
import com.vn.melnetra.camera.kk.model.Lapse_SoundModel;

import java.util.ArrayList;

public class Lapse_AudioListAdapter extends RecyclerView.Adapter<Lapse_AudioListAdapter.ViewHolder>
{

    /**
     * Static, so it is shared by all instances and kept when a new adapter is made; -1 highlights
     * no row.
     */
    public static int selected = -1;

    /**
     * The caller's list itself; the update methods change its models in place.
     */
    private final ArrayList<Lapse_SoundModel> soundList;
    private final Context context;
    private final Lapse_OnSoundSelection smOnSoundSelection;

    public Lapse_AudioListAdapter(Context context, ArrayList<Lapse_SoundModel> soundList, Lapse_OnSoundSelection smOnSoundSelection)
    {
        this.context = context;
        this.soundList = soundList;
        this.smOnSoundSelection = smOnSoundSelection;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_device_sounds, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Sets the model flag true for every name matching id ignoring case and false for the rest;
     * the highlight drawn in onBindViewHolder comes from the static selected index instead.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateDeviceList(String id)
    {
        for (int j = 0; j < soundList.size(); j++)
        {
            soundList.get(j).setSelected(soundList.get(j).getSound_name().equalsIgnoreCase(id));
        }
        notifyDataSetChanged();
    }

    /**
     * With id "rain" and true, only rows named rain (any case) show the pause icon; passing false
     * stops them all.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateDeviceListButton(String id, boolean isBtnSelected)
    {
        for (int j = 0; j < soundList.size(); j++)
        {
            if (soundList.get(j).getSound_name().equalsIgnoreCase(id))
            {
                soundList.get(j).setPlaying(isBtnSelected);
            }
            else
            {
                soundList.get(j).setPlaying(false);
            }
        }
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        Log.e("audiosSize", soundList.size() + "");
        holder.txt_sound_name.setText(soundList.get(position).getSound_name());
        // The icon comes only from the model's playing flag, which updateDeviceListButton sets.
        if (soundList.get(position).isPlaying())
        {
            holder.img_play_pause.setImageResource(R.drawable.ic_pause_music);
        }
        else
        {
            holder.img_play_pause.setImageResource(R.drawable.ic_play_icon_audio);
        }

        // Sets both the colour and the checked state every time, so a recycled row never keeps
        // another row's highlight.
        if (selected == position)
        {
            holder.txt_sound_name.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.cbSelected.setChecked(true);
        }
        else
        {
            holder.txt_sound_name.setTextColor(ContextCompat.getColor(context, R.color.color_text_no));
            holder.cbSelected.setChecked(false);
        }

        // Reports the model with false as the second argument, and refreshes even when there is no
        // callback.
        holder.ll_use.setOnClickListener(v ->
        {
            if (smOnSoundSelection != null)
            {
                smOnSoundSelection.onSoundSelect(soundList.get(position), false);
            }
            notifyDataSetChanged();
        });

        holder.img_play_pause.setOnClickListener(v ->
        {
            if (smOnSoundSelection != null)
            {
                // Passes the bind-time position along with the model; the refresh after each click
                // keeps that position current.
                smOnSoundSelection.onPlaySelect(soundList.get(position), position);
            }
            notifyDataSetChanged();
        });

        holder.layoutItem.setOnClickListener(v ->
        {
            // Moves the highlight to this row; the full refresh redraws the row that lost it.
            selected = position;
            notifyDataSetChanged();
        });

        holder.cbSelected.setOnClickListener(v ->
        {
            // The checkbox flips its own state on click, but the rebind then sets it checked for
            // the selected row.
            selected = position;
            notifyDataSetChanged();
        });

    }

    @Override
    public int getItemCount()
    {
        return soundList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private final TextView txt_sound_name;
        private final ImageView img_play_pause;
        private final LinearLayout ll_use;

        private final LinearLayout layoutItem;
        CheckBox cbSelected;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);

            img_play_pause = itemView.findViewById(R.id.img_play_pause);
            ll_use = itemView.findViewById(R.id.ll_use);
            cbSelected = itemView.findViewById(R.id.cbSelect);

            layoutItem = itemView.findViewById(R.id.layoutItem);
            txt_sound_name = itemView.findViewById(R.id.txt_sound_name);
            // Puts the name view in the selected state, which lets a marquee ellipsize set in the
            // layout scroll long names.
            txt_sound_name.setSelected(true);
        }
    }
}
