#!/usr/bin/env bash
# Unpacks the AARs' classes onto the class paths and compiles the resources with aapt (R.java and resources.ap_).
set -euo pipefail
T=target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/test-libs" "$T/gen"
res=() pkgs=com.example.adtesttool
for a in "$T"/aarfiles/*.aar; do
  d="$T/aars/$(basename "$a" .aar)"
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$a" -d "$d"; }
done
for d in "$T"/aars/*/; do
  out="$T/classes"
  case "$d" in *monitor*|*espresso*) out="$T/test-libs" ;; esac
  for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  [ -d "$d"res ] && res+=(-S "$d"res)
  case "$d" in *monitor*|*espresso*) continue ;; esac
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
rm -rf "$T"/classes/META-INF "$T"/classes/module-info.class "$T"/test-libs/META-INF
aapt package -f -m -J "$T/gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  --auto-add-overlay --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
top=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$top/$T/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.zenvomex.mobile
PROPS
