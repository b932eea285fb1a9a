#!/usr/bin/env bash
# Maven can't unpack an AAR: this unpacks those that Maven copied to target/aar (main and test),
# puts their classes where javac and the tests see them, and makes R and the resource package
# with Debian's aapt, against Debian's framework-res.apk. Robolectric reads the result through
# com/android/tools/test_config.properties.
set -euo pipefail
root=$1
target=$root/target
res=(-S "$root/src/main/res")
packages=()
for scope in main test; do
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$target/aar/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    [ "$scope" = test ] && [ -e "$target/aar/main/$name.aar" ] && continue
    dir=$target/aar/unpacked/$name
    mkdir -p "$dir"
    unzip -o -q "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -o -q "$jar" -x 'META-INF/*' -d "$classes"
    done
    [ "$scope" = test ] && continue
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  done
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/app.ap_"
config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPERTIES
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.pelvavo.videoplayer
PROPERTIES
