#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks every AAR dependency, puts its classes on the
# class path (target/classes) and runs Debian's aapt over the app's and the AARs' resources. Output:
# R for the app and for every library package with resources, and target/resources.ap_ for Robolectric.
set -euo pipefail
base=$1 target=$2
out=$target/aars classes=$target/classes
mkdir -p "$out" "$classes" "$target/generated-sources/r"
aars=""
IFS= read -r aars < "$target/aars.txt" || true
res_args=() packages=(com.rallalio.mylibrary)
IFS=: read -r -a list <<< "$aars"
for aar in "${list[@]}"; do
  dir=$out/$(basename "$aar" .aar)
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  [ -d "$dir/res" ] || continue
  # aapt v1 does not read some syntax that AARs made for aapt2 use
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' \
    -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' {} +
  find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
  res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
