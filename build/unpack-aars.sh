#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the support library AARs onto the class paths,
# makes R (for the app and for every AAR package) with Debian's aapt, and writes Robolectric's
# test_config.properties.
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
target="$root/target"
framework=/usr/share/android-framework-res/framework-res.apk

# unpack KIND CLASSES_DIR: each AAR of target/aars/KIND into target/aar/KIND/NAME, its jars
# into CLASSES_DIR
unpack() {
  mkdir -p "$2"
  for aar in "$target/aars/$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$target/aar/$1/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      # support-v4's classes.jar holds only META-INF
      [ "$(unzip -Z1 "$jar" | grep -vc '^META-INF/' || true)" -gt 0 ] || continue
      unzip -q -o "$jar" -d "$2"
    done
  done
}
unpack main "$target/classes"
unpack test "$target/test-classes"

res_args=() packages=()
for dir in "$target"/aar/main/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$package" ] && packages+=("$package")
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.elravia.cric
EOF
