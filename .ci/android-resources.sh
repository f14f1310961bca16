#!/bin/bash
# Build step (run by the pom in generate-sources): puts the classes of each AAR dependency on the class path,
# makes R with Debian's aapt from src/main/res and the AARs' res, and tells Robolectric where the resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
# R classes that the first commit holds itself: aapt must not write a second copy
OWN_R="android.support.compat android.support.coreui com.dd.sdk"
mkdir -p $T/classes $T/aar-x $T/generated-sources/r $T/test-classes/com/android/tools
ress=() pkgs=()
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && ress+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [[ -n "$p" && " $OWN_R " != *" $p "* ]] && pkgs+=("$p")
done
# com.facebook.R: the Facebook SDK's own R, which the app's day pages read too
pkgs+=(com.facebook)
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${ress[@]}" \
  -A src/main/assets -I $FW -J $T/generated-sources/r --extra-packages "$extra" -F $T/app.ap_
# the first commit's brinoria/tamilcalender/Manifest.java stands for aapt's copy
rm -f $T/generated-sources/r/brinoria/tamilcalender/Manifest.java
B=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$B/$T/app.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_custom_package=brinoria.tamilcalender
P
