#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the AARs' classes on the class path, compiles
# src/main/res with Debian's aapt into target/resources.ap_ with the ids that R.java gives, fails when
# aapt's R disagrees with R.java, generates RecyclerView's R, and points Robolectric at the result.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
FW=/usr/share/android-framework-res/framework-res.apk
RJAVA=src/main/java/com/renraren/app/R.java
MANIFEST=$PWD/src/main/AndroidManifest.xml
rm -rf "$T/res" "$T/r1" "$T/gen" "$T/gen-support" "$T/aar"
mkdir -p "$T/res" "$T/r1" "$T/gen" "$T/gen-support/android/support/v7/recyclerview" "$T/classes" \
	"$T/test-classes/com/android/tools"

for aar in "$T"/aars/*.aar; do
	dir="$T/aar/$(basename "$aar" .aar)"
	mkdir -p "$dir/classes"
	(cd "$dir" && jar xf "$aar")
	if [ -f "$dir/classes.jar" ]; then
		(cd "$T/classes" && jar xf "$dir/classes.jar" && rm -rf META-INF)
	fi
done

# type name value, one line each, from R.java (styleables are no resources)
rlist() {
	sed -nE 's/.*public static final class ([a-z]+).*/class \1/p
		s/.*public static final int ([A-Za-z0-9_]+) *= *([0-9a-fx]+);.*/\1 \2/p' "$1" |
		while read -r a b; do
			if [ "$a" = class ]; then t=$b; elif [ "$t" != styleable ]; then echo "$t $a $((b))"; fi
		done
}

cp -r src/main/res/. "$T/res/"
{
	echo '<?xml version="1.0" encoding="utf-8"?>'
	echo '<resources>'
	rlist "$RJAVA" | awk '$1 == "id" { print "\t<item type=\"id\" name=\"" $2 "\" />" }'
	echo '</resources>'
} > "$T/res/values/zz_ids.xml"

# First pass: which resources res/ defines; each of them gets the id R.java gives it.
aapt package -m -J "$T/r1" -M "$MANIFEST" -S "$T/res" -I "$FW"
{
	echo '<?xml version="1.0" encoding="utf-8"?>'
	echo '<resources>'
	join <(rlist "$T/r1/com/renraren/app/R.java" | awk '{ print $1 "/" $2 }' | sort) \
		<(rlist "$RJAVA" | awk '{ print $1 "/" $2, $3 }' | sort) |
		while read -r key value; do
			printf '\t<public type="%s" name="%s" id="0x%08x" />\n' "${key%%/*}" "${key#*/}" "$value"
		done
	echo '</resources>'
} > "$T/res/values/zz_public.xml"

RV="$T/aar/com.android.support.recyclerview-v7"
aapt package -f -m -J "$T/gen" -M "$MANIFEST" -S "$T/res" -S "$RV/res" --auto-add-overlay \
	--extra-packages android.support.v7.recyclerview -I "$FW" -F "$T/resources.ap_"

bad=$(join <(rlist "$T/gen/com/renraren/app/R.java" | awk '{ print $1 "/" $2, $3 }' | sort) \
	<(rlist "$RJAVA" | awk '{ print $1 "/" $2, $3 }' | sort) | awk '$2 != $3')
if [ -n "$bad" ]; then
	echo "aapt's R disagrees with R.java (resource, aapt, R.java):"
	echo "$bad"
	exit 1
fi
cp "$T/gen/android/support/v7/recyclerview/R.java" "$T/gen-support/android/support/v7/recyclerview/"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=com.renraren.app
PROPS
