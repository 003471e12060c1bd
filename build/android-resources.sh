#!/bin/bash
# Unpacks the AARs (classes onto the classpath, res/ to aapt) and compiles the resources with Debian's aapt into
# R.java for the app, for the other R packages the code imports and for each library, and into the resource
# package that Robolectric reads (target/resources.ap_, named by com/android/tools/test_config.properties).
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
rm -rf "$unpacked" "$gen"
mkdir -p "$unpacked" "$gen" "$target/classes/com/android/tools"

res=(-S "$base/src/main/res")
packages=(net.welvedor.loudly.uploads net.welvedor.loudly.mediaplayer net.welvedor.loudly.tv net.welvedor.loudly.comment
    net.welvedor.loudly.videoplayer net.welvedor.loudly.jamui net.valnoto.loudly.media com.dravalor.android.js.utility
    com.quarizo.android.js.mediaplayback)
for aar in "$target"/aar/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
rm -f "$target/classes/META-INF/MANIFEST.MF"

# constraintlayout gives android:alpha and android:translationX/Y/Z a format again, which aapt v1 refuses
sed -i 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' "$unpacked"/constraintlayout-*/res/values/values.xml

assets=()
if [ -d "$base/src/main/assets" ]; then
    assets=(-A "$base/src/main/assets")
fi
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 \
    -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" -I "$framework" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$gen" -F "$target/resources.ap_"

cat > "$target/classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=net.welvedor.loudly
PROPERTIES
