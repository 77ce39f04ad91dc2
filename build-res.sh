#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied,
# puts their classes with the app's (test AARs with the tests'), and links the app's
# resources with theirs into target/resources.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/target"
res=(-S ../src/main/res)
packages=()
unpack() { # $1: the AAR, $2: where its classes go
    local dir=aar/unpacked/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir" "$2"
    unzip -qo "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$2"; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
}
for aar in aar/main/*.aar; do unpack "$aar" classes; done
for aar in aar/test/*.aar; do unpack "$aar" test-classes; done
rm -rf generated-sources/aapt && mkdir -p generated-sources/aapt
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/aapt \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F resources.ap_
# The app's R is the hand-written src/main/java/com/example/secreto/R.java.
rm generated-sources/aapt/com/example/secreto/R.java
