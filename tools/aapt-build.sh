#!/usr/bin/env bash
# Generates R.java (app + gosport.library + every AAR package) and target/resources.ap_ with Debian's aapt,
# and copies the AARs' classes.jar / libs/*.jar contents into target/classes (test-scope AARs: target/test-classes).
# usage: aapt-build.sh <basedir> <builddir> <framework-res.apk>
set -euo pipefail
BASE=$1; OUT=$2; FW=$3
AAR_DIR=$OUT/aar
GEN=$OUT/generated-sources/r
mkdir -p "$GEN" "$OUT/classes"

res_args=(-S "$BASE/src/main/res")
pkgs=(gosport.library)
for aar in "$AAR_DIR"/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$aar")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$pkg")
  fi
  # library classes: Android merges them into the APK; we merge them into target/classes
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$OUT/classes" && jar xf "$j" && rm -rf META-INF)
  done
done

# test-only AARs (transitive test deps of robolectric, e.g. androidx.test:monitor): classes go to target/test-classes
mkdir -p "$OUT/test-classes"
for aar in "$OUT"/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  d=${aar%.aar}
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$aar")
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$OUT/test-classes" && jar xf "$j" && rm -rf META-INF)
  done
done

asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

extra=$(IFS=:; echo "${pkgs[*]}")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FW" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$OUT/resources.ap_"

# the project keeps its own com/solrefen/Manifest.java (the custom permission constant); drop aapt's copy
rm -f "$GEN/com/solrefen/Manifest.java"
