#!/usr/bin/env bash
# Run by Maven at generate-sources. Maven puts no AAR on a class path: unzip the AARs that
# maven-dependency-plugin copied (their classes into target/classes, test-only ones into
# target/test-classes), then make R for the app and every library with resources, and the
# resource apk that Robolectric loads, with Debian's aapt.
set -eu
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
res=(-S "$base/src/main/res")
packages=()
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    out="$target/classes"
    if [ "$aar" = "$target/aar/test/$name.aar" ]; then
        [ -f "$target/aar/main/$name.aar" ] && continue
        out="$target/test-classes"
    fi
    dir="$target/aar/unzipped/$name"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
    if [ "$out" = "$target/classes" ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
    "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"
