#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt over its own res and every AAR's res, unpacks the
# AARs' classes into target/classes, and writes R classes (see BUILD-NOTES in README).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP=com.zenvoria.diyibo
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
resdirs=()
pkgs=()
for f in "$T"/aars/*.aar; do
    d="$T/aar/$(basename "$f" .aar)"
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        # unzip exits 11 when a jar holds nothing outside META-INF.
        if [ -f "$j" ]; then unzip -qq -o "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; fi
    done
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    if [ -d "$d/res" ]; then
        # aapt 10 (API 29) can't read newer resource syntax: drop -v30+ folders and rewrite the rest.
        find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\).*' -exec rm -rf {} +
        find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl -0 -i -pe '
            s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
            s{(<attr\b[^>]*>)}{my $x = $1; $x =~ s/\s+format="[^"]*"// if $x =~ /name="android:/; $x}ge;
            s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
            s/<dimen name="([^"]*)">(-?[0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
            s/"\@id\//"\@+id\//g;
        '
        # Inline <macro> values where they are used, then drop the macros.
        find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl -0 -e '
            my (%m, %t);
            for my $f (@ARGV) { local $/; open my $h, "<", $f; $t{$f} = <$h>;
                $m{$1} = $2 while $t{$f} =~ /<macro name="([^"]*)">([^<]*)<\/macro>/g; }
            exit unless %m;
            for my $f (@ARGV) { my $s = $t{$f};
                $s =~ s/\@macro\/([\w.]+)/$m{$1}/g; $s =~ s/^\s*<macro [^\n]*\n//mg;
                if ($s ne $t{$f}) { open my $h, ">", $f; print $h $s; } }'
        resdirs+=(-S "$d/res")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${resdirs[@]}" \
    -A src/main/assets -J "$T/generated-sources/r" -F "$T/diyibo.ap_"
# The app's R nested classes become non-final, so that each library's R can extend them.
r="$T/generated-sources/r/${APP//.//}/R.java"
sed -i 's/public static final class/public static class/' "$r"
classes=$(sed -n 's/.*public static class \([a-z_]*\) {.*/\1/p' "$r")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
    [ "$p" = "$APP" ] && continue
    mkdir -p "$T/generated-sources/r/${p//.//}"
    {
        echo "package $p;"
        echo "public final class R {"
        for c in $classes; do echo "    public static class $c extends $APP.R.$c {}"; done
        echo "}"
    } > "$T/generated-sources/r/${p//.//}/R.java"
done
