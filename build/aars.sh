#!/usr/bin/env bash
# Build step called by Maven (pom.xml): unpacks the AARs that maven-dependency-plugin copied out,
# puts their classes on the class path, and in "main" mode runs aapt to make R for the app and
# each library, and the resource APK (with assets) that Robolectric loads.
set -euo pipefail
mode=$1
cd "$(dirname "$0")/.."
target=$PWD/target
fw=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip; do
    command -v $tool >/dev/null || { echo "$tool is missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f $fw ] || { echo "$fw is missing: apt-get install -y android-framework-res" >&2; exit 1; }

# unpack <aar> <classes dir>: the AAR into target/aar/<name>, its jars into the classes dir
unpack() {
    local dir=$target/aar/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir" "$2"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    return 0
}

if [ "$mode" = test ]; then
    for aar in "$target"/test-aars/*.aar; do
        [ -f "$target/aars/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
    done
    exit 0
fi

res=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar; do
    unpack "$aar" "$target/classes"
    dir=$target/aar/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $fw -A src/main/assets \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra" "${res[@]}"
