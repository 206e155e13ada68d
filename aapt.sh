#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes, their res
# with the app's to Debian's aapt, which makes R and the resource package that Robolectric reads.
set -eu
cd "$(dirname "$0")/target"
rm -rf aar-x && mkdir -p aar-x classes generated-sources/r
res=()
for aar in aar/*.aar; do
  d=aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes; fi
  if [ -d "$d/res" ]; then
    # aapt 1 takes no <id name=".."/> among values
    grep -rl '<id name=' "$d/res" | xargs -r sed -i -E 's/<id name="([^"]*)"[^>]*\/>/<item type="id" name="\1"\/>/g'
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate:androidx.swiperefreshlayout
