#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes where javac and surefire see them, and makes R and the resources apk that
# Robolectric reads with Debian's aapt. Usage: android-res.sh <target dir>
set -euo pipefail
t=$1
app=$(cd "$(dirname "$0")" && pwd)/src/main
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=()
pkgs=()
for aar in "$t"/aar/all/*.aar; do
    n=$(basename "$aar" .aar)
    d=$t/aar/x/$n
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    out=$t/test-classes
    if [ -f "$t/aar/main/$n.aar" ]; then
        out=$t/classes
        if [ -d "$d/res" ]; then
            res+=(-S "$d/res")
            pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        fi
    fi
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out"; fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$app/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk -S "$app/res" "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$app/AndroidManifest.xml
android_custom_package=hd.video.player2019
PROPS
