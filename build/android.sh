#!/usr/bin/env bash
# Android build step run by Maven (generate-sources): unpacks the served AARs' classes onto the
# class path, runs aapt over the app's and the AARs' resources (R classes + resources apk), copies
# the fonts the code loads from Debian's fonts-dejavu-core, and writes Robolectric's test config.
set -euo pipefail
framework="$1"
cd "$(dirname "$0")/.."
root="$PWD"
t="$root/target"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/assets/font"
res_args=()
packages=()
for aar in "$t"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar-x/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
rm -rf "$t/classes/META-INF"
# Fonts the code loads by name, copied from the machine's DejaVu font.
dejavu=/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf
for font in dinpro_medium.ttf sss.ttf; do
    cp "$dejavu" "$t/assets/font/$font"
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$t/assets/"
# The picker stand-in reads the app's ids through its own R (JsWebActivity).
packages+=(com.bigkoo.pickerview)
extra=$(IFS=:; echo "${packages[*]}")
app_res=()
[ -d src/main/res ] && app_res=(-S src/main/res)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${app_res[@]}" "${res_args[@]}" -A "$t/assets" \
    -I "$framework" --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$t/assets
android_custom_package=com.solvovan.suanda
PROPS
