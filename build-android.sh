#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here: puts the unpacked AARs' classes on the class
# path, builds the sample tour database into the assets, links the resources with Debian's aapt (R for
# the app and for each AAR's package, and resources.ap_) and tells Robolectric where they are.
# Called by pom.xml in generate-sources with the target folder.
set -euo pipefail
T="$1"
B="$(cd "$(dirname "$0")" && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

for f in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
  d="${f%.aar}"; [ -d "$d" ] || unzip -qo "$f" -d "$d"
done

res_args=(-S "$B/src/main/res")
packages=()
for aar in "$T"/aars/*/; do
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$T/classes"
  for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d "$T/classes"; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done

rm -rf "$T/assets"
mkdir -p "$T/assets/calvaza-ui"
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$T/assets/"
sqlite3 "$T/assets/calvaza-ui/toursql.sqlite" < "$B/src/main/sql/toursql.sql"
# The fonts the settings name (assets/fonts/roboto, dosis, oswald .ttf) are copies of a font the machine has
# (Debian's fonts-dejavu-core).
mkdir -p "$T/assets/fonts"
for font in roboto dosis oswald; do cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf "$T/assets/fonts/$font.ttf"; done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$T/generated-sources/r" -M "$B/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -A "$T/assets" -I "$FRAMEWORK" -F "$T/resources.ap_" --extra-packages "$extra"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=io.calvaza.museeairespace
PROPS
