#!/bin/sh
# Puts the AARs' classes on the class path and compiles res/ with their resources:
# R.java for the app and each library package, and the resource APK that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r
S=""; P="com.hc.base"
for a in target/aars/*.aar; do
  d=${a%.aar}
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d target/classes; done
  [ -d "$d/res" ] && S="$S -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && P="$P:$p"
done
# The assets (Lottie animations) go into the resource APK too.
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$P" \
  -J target/generated-sources/r -F target/resources.ap_
# The app keeps its own com.ixnemex.shihua.Manifest (src/main/java): drop the one aapt writes.
rm -f target/generated-sources/r/com/ixnemex/shihua/Manifest.java
