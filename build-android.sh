#!/bin/sh
# Called by Maven (exec-maven-plugin, generate-sources) as:
#   sh build-android.sh <basedir> <build dir> <java.home> <framework-res.apk>
# Expects target/aars/{main,test}/*.aar (from dependency:copy-dependencies).
set -eu
B=$1; T=$2; JH=$3; FW=$4
X=$T/aar-exploded
rm -rf "$X" "$T/generated-sources/aapt"
mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt" "$T/native"

RES=""; PKGS=""; ASSETS=""
explode() {  # $1 = aar, $2 = where its classes go
  n=$(basename "$1" .aar); d=$X/$n
  mkdir -p "$d"; unzip -qo "$1" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2"; fi
  for j in "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    RES="$RES -S $d/res"; PKGS="$PKGS${PKGS:+:}$p"
  fi
  # main AARs' assets (audience_network.dex) go into resources.ap_, as in an APK
  if [ "$2" = "$T/classes" ] && [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then
    ASSETS="$ASSETS -A $d/assets"
  fi
}
for a in "$T"/aars/main/*.aar; do
  if [ -f "$a" ]; then explode "$a" "$T/classes"; fi
done
# test-only AARs (androidx.test:monitor brought by Robolectric): classes only
for a in "$T"/aars/test/*.aar; do
  if [ -f "$a" ] && [ ! -f "$T/aars/main/$(basename "$a")" ]; then explode "$a" "$T/test-classes"; fi
done

# Link app + library resources against the API-29 framework; R.java for app and every library package.
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" $RES $ASSETS \
  -I "$FW" --extra-packages "$PKGS" \
  -J "$T/generated-sources/aapt" -F "$T/resources.ap_"

# Tell Robolectric (binary resources mode) where the resources and manifest are.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -n 1)
P

# JNI library
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" \
  -o "$T/native/libnative-lib.so" "$B/src/main/cpp/native-lib.c"
