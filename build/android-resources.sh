#!/usr/bin/env bash
# Build step run by Maven at generate-sources: puts the classes of the AARs that Maven copied into
# target/aars on the class path and runs one aapt over the app's and the AARs' resources, so that every
# R class the code imports comes from one resource table. Writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES="com.zenbefen.android.factory.compbase com.zenbefen.android.factory.compcolumnbarbase
 com.zenbefen.android.factory.comploginbase com.zenbefen.android.factory.compnewsdetail
 com.zenbefen.android.factory.comppayunion com.zenbefen.android.factory.compplayerbase
 com.zenbefen.android.factory.compreportstyle1 com.zenbefen.android.factory.compshare
 com.zenbefen.android.factory.modmixlist com.zenbefen.android.factory.modsearchstyle1
 com.zenbefen.android.factory.modshortvideostyle3 com.zenbefen.android.factory.modspecial1
 com.zenbefen.android.factory.modweatherstyle1 com.zenbefen.android.factory.slider
 com.zenbefen.android.factory.usercenter"

mkdir -p "$T/classes" "$T/test-classes" "$T/aar-res" "$T/generated-sources/r"
packages=$(echo $APP_PACKAGES | tr ' ' ':')
res_args=(-S src/main/res)

unpack() { # aar, classes dir
  local aar=$1 out=$2 tmp
  tmp=$(mktemp -d)
  unzip -q -o "$aar" -d "$tmp"
  [ -f "$tmp/classes.jar" ] && unzip -q -o "$tmp/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null
  for jar in "$tmp"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null; done
  echo "$tmp"
}

for aar in "$T"/aars/main/*.aar; do
  name=$(basename "$aar" .aar)
  tmp=$(unpack "$aar" "$T/classes")
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    rm -rf "$T/aar-res/$name" && mkdir -p "$T/aar-res/$name"
    cp -r "$tmp/res" "$T/aar-res/$name/res"
    # aapt 1 does not read <id name="x"/>
    find "$T/aar-res/$name/res" -name '*.xml' -path '*values*' -exec \
      sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$T/aar-res/$name/res")
  fi
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$tmp/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  rm -rf "$tmp"
done

# AARs that only the tests bring (androidx.test:monitor for Robolectric)
for aar in "$T"/aars/test/*.aar; do
  [ -f "$T/aars/main/$(basename "$aar")" ] && continue
  rm -rf "$(unpack "$aar" "$T/test-classes")"
done

aapt package -f -m --auto-add-overlay -I "$FRAMEWORK" -M src/main/AndroidManifest.xml \
  "${res_args[@]}" -A src/main/assets --extra-packages "$packages" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.zenbefen.android.app4x
PROPS
