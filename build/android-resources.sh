#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their classes on the class path and builds R and the binary
# resources (target/resources.ap_) with Debian's aapt, then tells Robolectric where they are.
set -euo pipefail
target=$1
base=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
out=$target/aar-unpacked
rm -rf "$out" "$target/generated-sources/r"
mkdir -p "$out" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=()
packages=()
for aar in $(find "$target/aars" -name '*.aar' | sort); do
  scope=$(basename "$(dirname "$(dirname "$aar")")")
  dir=$out/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
  done
  [ "$scope" = test ] && continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt1 knows neither android:lStar nor the short <id name=".."/> form.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i \
      -e 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#g' \
      -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
# The app keeps its own Manifest.java with the permission names.
rm -f "$target/generated-sources/r/com/calvevik/maixiaosheng/Manifest.java"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.calvevik.maixiaosheng
PROPS
