#!/usr/bin/env bash
# Android steps Maven has no plugin for, run by the pom (antrun):
#   main: unpack the AARs, put their classes into target/classes, make R and resources.ap_ with aapt
#   test: put the classes of test-only AARs into target/test-classes
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1 = folder of .aar files, $2 = where they go
  local aar name
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    if [ ! -d "$2/$name" ]; then
      mkdir -p "$2/$name"
      unzip -q -o "$aar" -d "$2/$name"
    fi
  done
}

classes_into() { # $1 = unpacked AAR, $2 = class folder
  local jar
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -e "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
  done
  return 0
}

package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1/AndroidManifest.xml" | head -n 1; }

if [ "${1:-main}" = main ]; then
  unpack $T/aar/main $T/aar/main-x
  mkdir -p $T/classes $T/generated-sources/r
  args=()
  packages=()
  for dir in $T/aar/main-x/*/; do
    dir=${dir%/}
    classes_into "$dir" $T/classes
    pkg=$(package_of "$dir")
    # The support library's classes are there for BGABanner's ViewPager; its resources are not used.
    case "$pkg" in android.support.*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt 1 rejects <id name=".."/>, and framework-res (API 29) has no android:lStar.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
      args+=(-S "$dir/res")
      packages+=("$pkg")
    fi
  done
  extra=$(IFS=:; echo "${packages[*]}")
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ \
    ${extra:+--extra-packages "$extra"}
else
  unpack $T/aar/test $T/aar/test-x
  mkdir -p $T/test-classes
  for dir in $T/aar/test-x/*/; do
    dir=${dir%/}
    [ -d "$T/aar/main-x/$(basename "$dir")" ] || classes_into "$dir" $T/test-classes
  done
fi
