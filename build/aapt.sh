#!/bin/sh
# Unpacks the AAR dependencies and compiles the app's resources (with theirs) into R and the resource apk.
# Usage: aapt.sh <project dir> <aar dir> <framework-res.apk>
set -e
base="$1"; aars="$2"; framework="$3"
unpack() { # $1: folder of .aar files, $2: where to unpack, $3: folder of AARs to skip
  rm -rf "$2"; mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar)
    [ -n "$3" ] && [ -e "$3/$n.aar" ] && continue
    mkdir -p "$2/$n"; (cd "$2/$n" && jar xf "$f")
  done
}
unpack "$aars/main" "$aars/main-x" ""
unpack "$aars/test" "$aars/test-x" "$aars/main"
res="-S $base/src/main/res"; pkgs=""
for d in "$aars"/main-x/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    pkgs="$pkgs${pkgs:+:}$p"
  fi
done
assets=""; [ -d "$base/src/main/assets" ] && assets="-A $base/src/main/assets"
mkdir -p "$base/target/generated-sources/r" "$base/target/aapt"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" $res $assets \
  -I "$framework" -J "$base/target/generated-sources/r" --extra-packages "$pkgs" \
  -F "$base/target/aapt/resources.ap_"
