#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs, copies the compiled part of
# src/main/java (less excluded.txt) and makes R and the resource apk with Debian's aapt.
set -euo pipefail
base=$1 target=$2
cd "$base"

unpack() {  # $1 folder of .aar files, $2 class output folder
  local out=$2 aar name dir
  mkdir -p "$out"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ "$1" != "$target/aar/main" ] && [ -e "$target/aar/main/$name.aar" ] && continue
    dir=$target/aar/x/$name
    if [ ! -d "$dir" ]; then mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"; fi
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -qq -o "$jar" -d "$out" -x 'META-INF/*'; done
    [ -d "$dir/res" ] && echo "$dir" >> "$target/aar/res-dirs.txt"
  done
  return 0
}
rm -f "$target/aar/res-dirs.txt"
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

# The first commit's sources, less those not compiled yet.
rm -rf "$target/src-filtered"
cp -r src/main/java "$target/src-filtered"
{ grep -v '^[[:space:]]*\(#\|$\)' excluded.txt || true; } | cut -f1 -d' ' | while read -r f; do rm -f "$target/src-filtered/${f#src/main/java/}"; done

# R and the resource apk.
res_args=() pkgs=()
while read -r dir; do
  res_args+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done < <(sort -u "$target/aar/res-dirs.txt")
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res_args[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$target/generated-sources/r" -F "$target/app.ap_"
