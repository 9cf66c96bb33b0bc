#!/bin/bash
# Runs at generate-sources (see pom.xml): unpacks the AARs that maven-dependency-plugin copied,
# links the app's resources with the AARs' ones using Debian's aapt, writes R for the app and for
# each library package with resources, and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
X=$T/aar/x
rm -rf "$X" "$T/res-app" "$T/merged-assets" "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/merged-assets" "$T/generated-sources/r" \
    "$T/generated-test-resources/com/android/tools"

# Unpack each AAR; its classes go to target/classes (test-only AARs to target/test-classes).
for aar in "$T"/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$X/$name"
    dest=$T/test-classes
    [ -f "$T/aar/main/$name.aar" ] && dest=$T/classes
    for jar in "$X/$name/classes.jar" "$X/$name"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
    done
    [ -d "$X/$name/assets" ] && cp -r "$X/$name/assets/." "$T/merged-assets/"
done

# aapt 10 predates some aapt2 syntax: rewrite copies (never src/).
#  <id name="x"/> -> <item type="id" name="x"/>; restated framework attrs lose their format;
#  forward references @id/x in layouts and xml files -> @+id/x.
fix_res() {
    find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

mkdir -p "$T/res-app"
cp -r src/main/res/. "$T/res-app/"
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/merged-assets/"
fix_res "$T/res-app"
RES=(-S "$T/res-app")
PKGS=()
for aar in "$T"/aar/main/*.aar; do
    d=$X/$(basename "$aar" .aar)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        fix_res "$d/res"
        RES+=(-S "$d/res")
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${RES[@]}" -A "$T/merged-assets" -I "$FW" \
    -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/app.ap_"

cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/merged-assets
android_custom_package=de.garsalio.clashbrackets
EOF
