#!/usr/bin/env bash
# Unpacks the test-scope AARs into target/test-classes and tells Robolectric where the app's
# resources and manifest are.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/../.." && pwd)
mkdir -p "$target/test-classes/com/android/tools"
for aar in "$target"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  dir=$target/aar/test/$(basename "$aar" .aar)
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/test-classes" -x 'META-INF/*' || [ $? = 11 ]; fi
  done
done
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.obtelio.athonesayin
PROPS
