#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the AARs that copy-dependencies put in target/aars,
# expands their classes into target/classes (test scope: target/test-classes), and makes R and
# target/resources.ap_ from src/main/res with the libraries' resources, using Debian's aapt.
set -e
cd target
res=() packages=()
for aar in aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  dir=aar/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  classes=classes
  [ "$scope" = test ] && classes=test-classes
  mkdir -p "$classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
  done
  [ "$scope" = test ] && continue
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  -A ../src/main/assets -J generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F resources.ap_
