#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml):
# 1. links every source of src/main/java, less the paths listed in build/excluded.txt, and every
#    stand-in for outside code in stubs/ into target/included-sources, which the compilers read;
# 2. unpacks each AAR library (copied by maven-dependency-plugin into target/aar) and its classes
#    into target/classes, so that they are on the compile and test class paths;
# 3. makes R for the app and for each AAR package with Debian's aapt, and the resource APK and
#    test_config.properties through which Robolectric finds the app's manifest and resources.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
out=$root/target
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$out/included-sources"
mkdir -p "$out/included-sources" "$out/classes" "$out/android/com/android/tools" "$out/generated-sources/r"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) |
  awk 'NR == FNR { if ($1 != "" && $1 !~ /^#/) excluded[$1] = 1; next }
       { for (p in excluded) if ($0 == p || (p ~ /\/$/ && index($0, p) == 1)) next; print }' \
      build/excluded.txt - |
  while read -r f; do
    mkdir -p "$out/included-sources/$(dirname "$f")"
    ln -s "$root/src/main/java/$f" "$out/included-sources/$f"
  done
if [ -d stubs ]; then
  (cd stubs && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while read -r f; do
    mkdir -p "$out/included-sources/$(dirname "$f")"
    ln -s "$root/stubs/$f" "$out/included-sources/$f"
  done
fi

packages=()
resources=()
for file in "$out"/aar/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && jar xf "$file")
  [ -f "$aar/classes.jar" ] && (cd "$out/classes" && jar xf "$aar/classes.jar")
  for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && (cd "$out/classes" && jar xf "$lib"); done
  packages+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  if [ -d "$aar/res" ]; then
    # aapt v1 rejects <id name="x"/> in values files
    find "$aar/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    resources+=(-S "$aar/res")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" -I "$framework" \
  --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/android/resources.ap_"

cat > "$out/android/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/android/resources.ap_
android_custom_package=com.melvolor.karta.gps.es
PROPS
