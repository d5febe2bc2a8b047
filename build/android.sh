#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here: the AARs' classes and resources,
# R.java and the resource package through Debian's aapt, and the JNI libraries built with gcc.
# Arguments: project dir, build dir, app package, framework-res.apk.
set -euo pipefail
base=$1 target=$2 package=$3 framework=$4

# each AAR copied by Maven is unpacked beside itself
for file in "$target"/aar/*/*.aar; do
    dir=${file%.aar}
    [ -d "$dir" ] || unzip -qo "$file" -d "$dir"
done

res_args=() packages=()
rm -rf "$target/aar-res"
for aar in "$target"/aar/main/*/; do
    name=$(basename "$aar")
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
    for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"; done
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        mkdir -p "$target/aar-res/$name"
        cp -r "$aar/res/." "$target/aar-res/$name/"
        # API 29's aapt knows no attribute of API 30 and later
        find "$target/aar-res/$name" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
        find "$target/aar-res/$name" -name '*.xml' -path '*/values*' \
            -exec sed -i -E -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
                            -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
        # old aapt wants an id declared where a layout first names it
        find "$target/aar-res/$name" -name '*.xml' -path '*/layout*' -exec sed -i 's|"@id/|"@+id/|g' {} +
        res_args+=(-S "$target/aar-res/$name")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done

# test-only AARs (androidx.test:monitor and the like)
mkdir -p "$target/aar-classes/test"
for aar in "$target"/aar/test/*/; do
    [ -d "$target/aar/main/$(basename "$aar")" ] && continue
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/aar-classes/test"
done

mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    --extra-packages "$extra" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

# JNI libraries for this machine, on surefire's java.library.path
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$target/native"
for src in "$base"/stubs/*.c "$base"/src/main/cpp/*.c; do
    [ -f "$src" ] || continue
    gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
        -o "$target/native/lib$(basename "$src" .c).so" "$src" -lpthread
done
