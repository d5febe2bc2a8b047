package com.vn.melnetra.camera.kk.tracking;

/**
 * Only the string values reach the log through trackEvent. Changing a value renames that event for
 * all later entries, while renaming a field changes nothing that is recorded.
 */
public class TrackingConstants {

    /** The tracking id for my tracker. */
    public static final String TRACKING_ID = "YOUR_TRACKING_ID";
    /** Name for the image saved event. */
    public static final String EVENT_IMAGES_SAVED = "event_images_saved";
    /** Name for the gif created event. */
    public static final String EVENT_GIF_CREATED = "event_gif_created";
    /** Name for the capture event. */
    public static final String EVENT_CAPTURE = "event_capture";
    /** Name for the enable tracking event. */
    public static final String EVENT_TRACKING_ENABLED = "event_tracking_enabled";
    /** Name for the disable tracking event. */
    public static final String EVENT_TRACKING_DISABLED = "event_tracking_disabled";
    /** Name for the close rating event. */
    public static final String EVENT_CLOSE_RATING_DIALOG = "event_close_rating_dialog";
    /** Name for the open facebook event. */
    public static final String EVENT_OPEN_FACEBOOK = "event_open_facebook";


}
