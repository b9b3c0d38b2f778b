#!/usr/bin/env bash
# Makes R.java for the app and for each AAR that has resources, and the resource APK that
# Robolectric loads. Usage: aapt.sh <src/main> <unpacked AARs> <R dir> <out .ap_>
# Debian's aapt is the old aapt: library values written for aapt2 (<id name=.../>, a format
# given again to an android: attribute, @id/ before its @+id/) are copied and spelt its way first.
set -euo pipefail
main=$1 aars=$2 rdir=$3 apk=$4
work=$(dirname "$apk")/aar-res
rm -rf "$work" && mkdir -p "$work" "$rdir"
args=() pkgs=()
for d in "$aars"/*/; do
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        name=$(basename "$d")
        cp -r "$d/res" "$work/$name"
        find "$work/$name" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's|<id name="([^"]*)"/>|<item type="id" name="\1"/>|g' \
            -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
        find "$work/$name" -path '*/layout*/*.xml' -exec sed -i 's|="@id/|="@+id/|g' {} +
        args+=(-S "$work/$name")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
pkgs+=(com.landerel.lite)  # the R that files of the other version import: the same ids
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$rdir" -M "$main/AndroidManifest.xml" -S "$main/res" \
    "${args[@]}" ${extra:+--extra-packages "$extra"} \
    -I /usr/share/android-framework-res/framework-res.apk -F "$apk"
