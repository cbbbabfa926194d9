#!/usr/bin/env python3
"""Build steps that Maven has no plugin for: the AARs' classes and Android resources.

  android.py classes <aar-list> <out-dir> [<skip-list>]
                                              unpack classes.jar and libs/*.jar of each AAR (but those of
                                              skip-list) into out-dir
  android.py resources <aar-list> <target>    filter each AAR's res for aapt v1, then one aapt run that makes
                                              R.java for the app, net.garnetix.fabio and every library, and
                                              target/resources.ap_ for Robolectric

The AAR lists come from maven-dependency-plugin:build-classpath (paths joined by the path separator).
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['net.garnetix.fabio']
ANDROID_NS = 'http://schemas.android.com/apk/res/android'


def aars(list_file):
    text = open(list_file).read().strip()
    return [p for p in text.split(os.pathsep) if p.endswith('.aar')] if text else []


def unpack_classes(list_file, out_dir, skip_file=None):
    """With a skip list (the test-only AARs), the Kotlin module files are left out: kotlinc 1.7
    can't read those of libraries built with Kotlin 2, and the tests call no top-level Kotlin
    functions of these libraries."""
    os.makedirs(out_dir, exist_ok=True)
    skip = set(aars(skip_file)) if skip_file else set()
    for aar in aars(list_file):
        if aar in skip:
            continue
        with zipfile.ZipFile(aar) as z:
            for name in z.namelist():
                if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                    with z.open(name) as jar_file, zipfile.ZipFile(jar_file) as jar:
                        for entry in jar.infolist():
                            if entry.is_dir() or entry.filename.endswith('module-info.class'):
                                continue
                            if skip_file and entry.filename.endswith('.kotlin_module'):
                                continue
                            jar.extract(entry, out_dir)


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK_RES], capture_output=True, text=True).stdout
    return set(re.findall(r'android:attr/([A-Za-z0-9_]+)', out))


def expand_macros(res_dir):
    """Collects <macro> definitions, removes them, and replaces @macro/x references by their values."""
    macros = {}
    for folder in os.listdir(res_dir):
        if not folder.startswith('values'):
            continue
        for f in os.listdir(os.path.join(res_dir, folder)):
            path = os.path.join(res_dir, folder, f)
            text = open(path, encoding='utf-8').read()
            for name, value in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
                macros[name] = value.strip()
    return macros


def filter_values(text, known, macros):
    text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<id name=', '<item type="id" name=', text)
    text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

    def styleable_attr(m):
        name = re.search(r'name="android:([A-Za-z0-9_]+)"', m.group(0)).group(1)
        if name not in known:
            return '<attr name="android_%s" format="float"/>' % name
        return '<attr name="android:%s"/>' % name
    text = re.sub(r'<attr [^>]*?name="android:[A-Za-z0-9_]+"[^>]*?/>', styleable_attr, text)
    text = re.sub(r'<attr [^>]*?name="android:[A-Za-z0-9_]+"[^>/]*>.*?</attr>', styleable_attr, text, flags=re.S)
    text = re.sub(r'\s*<item name="android:([A-Za-z0-9_]+)"[^>]*>.*?</item>',
                  lambda m: m.group(0) if m.group(1) in known else '', text, flags=re.S)
    text = re.sub(r'\s*<item name="android:([A-Za-z0-9_]+)"[^>]*/>',
                  lambda m: m.group(0) if m.group(1) in known else '', text)
    return expand_macro_refs(text, macros)


def expand_macro_refs(text, macros):
    for _ in range(5):
        new = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text


def filter_xml(text, known, macros):
    text = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"',
                  lambda m: m.group(0) if m.group(1) in known else '', text)
    text = re.sub(r'"@id/', '"@+id/', text)
    return expand_macro_refs(text, macros)


def filter_res(src, dst, known):
    macros = expand_macros(src)
    for folder in sorted(os.listdir(src)):
        m = re.search(r'-v(\d+)$', folder)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            s, d = os.path.join(src, folder, f), os.path.join(dst, folder, f)
            if not f.endswith('.xml'):
                shutil.copy(s, d)
                continue
            text = open(s, encoding='utf-8').read()
            text = filter_values(text, known, macros) if folder.startswith('values') else filter_xml(text, known, macros)
            open(d, 'w', encoding='utf-8').write(text)


def resources(list_file, target):
    known = framework_attrs()
    lib_res, packages = [], list(APP_PACKAGES)
    root = os.path.join(target, 'aar-res')
    shutil.rmtree(root, ignore_errors=True)
    for aar in aars(list_file):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            manifest = ET.fromstring(z.read('AndroidManifest.xml'))
            packages.append(manifest.get('package'))
            res_names = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
            if not res_names:
                continue
            raw = os.path.join(root, 'raw', name)
            for n in res_names:
                z.extract(n, raw)
        out = os.path.join(root, name)
        filter_res(os.path.join(raw, 'res'), out, known)
        lib_res.append(out)
    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res']
    for r in lib_res:
        cmd += ['-S', r]
    cmd += ['-I', FRAMEWORK_RES, '--extra-packages', ':'.join(p for p in packages if p),
            '-J', gen, '-F', os.path.join(target, 'resources.ap_')]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    subprocess.run(cmd, check=True)


if __name__ == '__main__':
    if sys.argv[1] == 'classes':
        unpack_classes(*sys.argv[2:5])
    elif sys.argv[1] == 'resources':
        resources(sys.argv[2], sys.argv[3])
    else:
        sys.exit('usage: android.py classes|resources <aar-list> <dir>')
