#!/bin/bash
# Copies ../src/main/java (less excluded-sources.txt) and ../stubs into target/sources,
# then runs aapt: R.java into target/sources, the resource package and Robolectric's test_config.properties.
set -e
cd "$(dirname "$0")"
app=$(pwd)
root=$(cd .. && pwd)
target="$app/target"
out="$target/sources"
rm -rf "$out" && mkdir -p "$out"
(cd "$root/src/main/java" && find . -name '*.java' -o -name '*.kt') | sed 's|^\./||' \
    | grep -vxF -f <(grep -v '^#' "$app/excluded-sources.txt" | sed '/^$/d') \
    | (cd "$root/src/main/java" && xargs -d '\n' cp --parents -t "$out")
(cd "$root/stubs" && find . \( -name '*.java' -o -name '*.kt' \) -print0 | xargs -0 -r cp --parents -t "$out")

res=(-S "$root/src/main/res")
[ -d "$root/src/main/assets" ] && res+=(-A "$root/src/main/assets")
packages=()
for aar in "$root"/androidx/target/aars/*/; do
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    if [ -s "$aar/R.txt" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J "$out" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.a25b.b998
PROPS
