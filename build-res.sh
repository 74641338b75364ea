#!/usr/bin/env bash
# Run by the pom (generate-sources). Puts the classes of the AAR dependencies on the class paths
# (Maven puts no AAR there), then lets Debian's aapt make R for app.renterio.p2p and the AARs, and the
# resource package that Robolectric reads (com/android/tools/test_config.properties).
set -euo pipefail
target=$1 framework=$2
base=$(cd "$(dirname "$0")" && pwd)
aars=$target/aar
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=() pkgs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar) dir=$aars/x/$(basename "$aar" .aar)
  [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; }
  case $name in androidx.test*) out=$target/test-classes ;; *) out=$target/classes ;; esac
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$out"
  if [ "$out" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" ${extra:+--extra-packages "$extra"}
# The first commit's Manifest.java (JPUSH_MESSAGE permission) stands; aapt's copy would duplicate it. The
# pom leaves app/renterio/p2p/R.java out of every source root (the first commit's old R), so the new R moves.
gen=$target/generated-sources/r
rm -f "$gen/app/renterio/p2p/Manifest.java"
mkdir -p "$gen/app.renterio.p2p" && mv "$gen/app/renterio/p2p/R.java" "$gen/app.renterio.p2p/R.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=app.renterio.p2p
PROPS
