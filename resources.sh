#!/bin/bash
# Unpacks the AAR libraries' classes next to ours and compiles all resources with aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/aar-classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(-S src/main/res)
for a in $t/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/aar-classes -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/aar-classes -x 'META-INF/*'; done
  if [ -d "$d/res" ]; then
    # aapt1 refuses a library's format on a framework attribute (aapt2 allows it)
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    # aapt1 wants ids declared before use; aapt2 allowed forward references
    find "$d/res" -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
done
cp -r $t/aar-classes/. $t/classes/
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aar/*/AndroidManifest.xml | sort -u | paste -sd:):com.telravia.megapolomoda
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -A src/main/assets \
  --extra-packages "$pkgs" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.telravia.appmoda
android_merged_assets=$PWD/src/main/assets
EOP
