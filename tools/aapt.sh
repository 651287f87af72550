#!/bin/sh
# Builds the app's resources with Debian's aapt2 and puts the unpacked AAR classes on the class path.
# Run by Maven (generate-sources) from the project root: sh tools/aapt.sh <framework-res.apk> <build directory>
set -e
framework=$1
target=$2
rm -rf $target/aar-res
mkdir -p $target/classes $target/test-classes $target/generated-sources/r $target/aar-res
for file in $target/aar/*.aar $target/aar-test/*.aar; do
    [ -f "$file" ] || continue
    rm -rf "${file%.aar}"
    unzip -qo "$file" -d "${file%.aar}"
done
for aar in $target/aar/*/ $target/aar-test/*/; do
    [ -d "$aar" ] || continue
    case $aar in $target/aar-test/*) out=$target/test-classes ;; *) out=$target/classes ;; esac
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $out
    done
done
compiled=""
packages=""
for aar in $target/aar/*/; do
    name=$(basename "$aar")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)
    packages="$packages${packages:+:}$package"
    [ -d "$aar"res ] && [ -n "$(ls "$aar"res)" ] || continue
    aapt2 compile --dir "$aar"res -o $target/aar-res/$name.zip
    compiled="$compiled -R $target/aar-res/$name.zip"
done
aapt2 compile --dir src/main/res -o $target/aar-res/app.zip
# the app's resources come last, so they override the libraries'
aapt2 link --auto-add-overlay --no-version-vectors -I "$framework" --manifest src/main/AndroidManifest.xml \
    $compiled -R $target/aar-res/app.zip --java $target/generated-sources/r --extra-packages "$packages" \
    -o $target/resources.ap_
# the project's own R classes are the committed ones
rm -f $target/generated-sources/r/com/obvinix/agent/R.java $target/generated-sources/r/com/drateno/R.java
mkdir -p $target/test-classes/com/android/tools
cat > $target/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.obvinix.agent
P
