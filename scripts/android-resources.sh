#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path, and runs
# Debian's aapt to make R.java and the resource package that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
T="$PWD/target"
mkdir -p "$T/classes" "$T/gen" "$T/test-config" "$T/aar-x"
RES="" PKGS=""
for aar in "$T"/aar/*.aar; do
  [ -e "$aar" ] || continue
  d="$T/aar-x/$(basename "$aar" .aar)"
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES="$RES -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    PKGS="${PKGS:+$PKGS:}$p"
  fi
done
rm -rf "$T/gen" && mkdir -p "$T/gen"
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res $RES --auto-add-overlay \
  ${PKGS:+--extra-packages $PKGS} -I /usr/share/android-framework-res/framework-res.apk \
  -A src/main/assets -J "$T/gen" -F "$T/resources.ap_"
# The project's own Manifest.java is the class aapt writes for the <permission>.
rm -f "$T/gen/com/pribevo/gulgram/Manifest.java"
mkdir -p "$T/test-config/com/android/tools"
cat > "$T/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.pribevo.gulgram
PROPS
