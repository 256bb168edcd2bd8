#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes go to target/classes), then
# has aapt make R for the app, the exit-dialog library and each AAR's package, and
# target/resources.ap_, which Robolectric reads.
set -e
top=$(cd "$(dirname "$0")" && pwd)
cd "$top/target"
mkdir -p classes generated-sources/r
res="-S $top/src/main/res"
packages=com.example.dialogexitwithapps2
for aar in aars/*.aar; do
  dir=aar/$(basename "$aar" .aar)
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$top/target/$aar")
  if [ -f "$dir/classes.jar" ]; then (cd classes && jar xf "../$dir/classes.jar"); fi
  if [ -d "$dir/res" ]; then res="$res -S $top/target/$dir/res"; fi
  packages="$packages:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" $res \
  --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_
