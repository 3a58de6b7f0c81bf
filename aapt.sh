#!/bin/bash
# Called by the build (pom.xml): unpacks the AAR libraries, puts their classes on the class paths
# and makes R and target/resources.ap_ with Debian's aapt.
set -e
cd "$(dirname "$0")/target"
rm -rf gen aars/x && mkdir -p gen classes test-classes aars/x
res=() pkgs=()
for a in aars/main/*.aar aars/test/*.aar; do
  d=aars/x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  out=classes && [[ $a == aars/test/* ]] && out=test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  if [ -d "$d/res" ] && [[ $a == aars/main/* ]]; then
    # Debian's aapt (aapt1) rejects these forms, which newer tools accept.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$d/res" -name '*.xml' \( -path '*/layout*' -o -path '*/xml*' \) -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  # androidx.lifecycle.viewmodel.savedstate keeps the R class that the sources hold.
  [ -s "$d/R.txt" ] && [ "$p" != androidx.lifecycle.viewmodel.savedstate ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res "${res[@]}" -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J gen --extra-packages "$extra" -F resources.ap_
