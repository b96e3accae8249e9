#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar: their classes go beside the app's, their
# resources go to Debian's aapt, which makes R (for the app and each library package) and the
# resource APK that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
out=target
res=()
packages=
mkdir -p $out/classes $out/generated-sources/r $out/test-classes/com/android/tools
for aar in $out/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out/classes -x 'META-INF/*'
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $out/generated-sources/r \
    -F $out/resources.ap_ --extra-packages "${packages#:}"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$out/resources.ap_" \
    > $out/test-classes/com/android/tools/test_config.properties
