#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

Maven copies every AAR into target/aars. This script
1. extracts each AAR's classes.jar and libs/*.jar into target/classes (class path for compile and tests);
2. copies each AAR's res/ into target/aar-res/<aar>, edited so that Debian's aapt v1 (API 29) reads it;
3. links src/main/res with those resources into target/resources.ap_ and the app's R.java;
4. writes one R class per library package, holding that library's symbols with the linked ids.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

TARGET = "target"
AARS = os.path.join(TARGET, "aars")
UNPACKED = os.path.join(TARGET, "aar")
LIB_RES = os.path.join(TARGET, "aar-res")
CLASSES = os.path.join(TARGET, "classes")
GEN = os.path.join(TARGET, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = "src/main/AndroidManifest.xml"


def extract_jar(data, dest):
    with zipfile.ZipFile(data) as jar:
        for entry in jar.namelist():
            if entry.endswith("/") or entry.endswith("module-info.class") or entry.startswith("META-INF/versions/"):
                continue
            out = os.path.join(dest, entry)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(jar.read(entry))


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(UNPACKED, name)
    if not os.path.isdir(dest):
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
    for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
        if os.path.exists(jar):
            extract_jar(jar, CLASSES)
    return name, dest


def too_new(folder):
    m = re.search(r"-v(\d+)$", folder)
    return m is not None and int(m.group(1)) > 29


def fix_values(text, macros):
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    text = re.sub(r"\s*<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    text = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]*")', r"\1 \2", text)
    text = re.sub(r'(<attr name="android:[^"]*") format="[^"]*"', r"\1", text)
    text = re.sub(r'<dimen name="([^"]*)">([0-9.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def dedupe(block):
        seen = set()

        def keep(m):
            if m.group(1) in seen:
                return ""
            seen.add(m.group(1))
            return m.group(0)
        return re.sub(r'\s*<attr name="([^"]*)"(?:\s*/>|[^/]*?>.*?</attr>)', keep, block.group(0), flags=re.S)
    return re.sub(r"<declare-styleable\b.*?</declare-styleable>", dedupe, text, flags=re.S)


def copy_res(name, dest):
    src = os.path.join(dest, "res")
    out = os.path.join(LIB_RES, name)
    if not os.path.isdir(src) or not os.listdir(src):
        return None
    if os.path.isdir(out):
        return out
    macros = {}
    for values in glob.glob(os.path.join(src, "values*", "*.xml")):
        with open(values, encoding="utf-8") as f:
            for m in re.finditer(r'<macro name="([^"]*)">(.*?)</macro>', f.read(), re.S):
                macros[m.group(1)] = m.group(2).strip()
    for folder in os.listdir(src):
        if too_new(folder):
            continue
        os.makedirs(os.path.join(out, folder))
        for fname in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, fname)
            target = os.path.join(out, folder, fname)
            if not fname.endswith(".xml"):
                shutil.copy(path, target)
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
            for mname, value in macros.items():
                text = text.replace("@macro/" + mname, value)
            if folder.startswith("values"):
                text = fix_values(text, macros)
            else:
                text = text.replace('"@id/', '"@+id/')
            with open(target, "w", encoding="utf-8") as f:
                f.write(text)
    return out


def read_symbols(path):
    """R.txt lines: '<int|int[]> <type> <name> <value>' -> {(type, name): (kind, value)}."""
    symbols = {}
    with open(path, encoding="utf-8") as f:
        for line in f:
            parts = line.strip().split(" ", 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def package_of(manifest):
    with open(manifest, encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def write_r(package, wanted, linked):
    by_type = {}
    for (rtype, name), (kind, value) in wanted.items():
        kind, value = linked.get((rtype, name), (kind, None))
        if value is None:
            value = "{ }" if kind == "int[]" else "0"
        if name == "ColorStateListItem_android_lStar":
            # lStar is dropped from the linked resources; androidx.core still reads this index.
            value = linked.get(("styleable", "ColorStateListItem_lStar"), (kind, value))[1]
        by_type.setdefault(rtype, []).append("    public static %s %s = %s;" % (kind, name, value))
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype, fields in sorted(by_type.items()):
        lines.append("  public static final class %s {" % rtype)
        lines += ["  " + field for field in sorted(fields)]
        lines.append("  }")
    lines.append("}")
    folder = os.path.join(GEN, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def main():
    os.makedirs(CLASSES, exist_ok=True)
    libraries = []
    for aar in sorted(glob.glob(os.path.join(AARS, "*.aar"))):
        name, dest = unpack(aar)
        res = copy_res(name, dest)
        libraries.append((dest, res))
    if os.path.isdir(GEN):
        shutil.rmtree(GEN)
    os.makedirs(GEN)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", MANIFEST, "-I", FRAMEWORK, "-S", "src/main/res"]
    for _, res in libraries:
        if res:
            command += ["-S", res]
    command += ["-A", "src/main/assets"] if os.path.isdir("src/main/assets") else []
    command += ["-J", GEN, "--output-text-symbols", TARGET, "-F", os.path.join(TARGET, "resources.ap_")]
    result = subprocess.run(command)
    if result.returncode != 0:
        sys.exit(result.returncode)
    linked = read_symbols(os.path.join(TARGET, "R.txt"))
    packages = {}
    for dest, _ in libraries:
        symbols = os.path.join(dest, "R.txt")
        if os.path.exists(symbols) and os.path.getsize(symbols) > 0:
            packages.setdefault(package_of(os.path.join(dest, "AndroidManifest.xml")), {}).update(read_symbols(symbols))
    for package, wanted in packages.items():
        write_r(package, wanted, linked)


if __name__ == "__main__":
    main()
