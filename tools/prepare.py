#!/usr/bin/env python3
"""Build step (generate-sources): what Maven does not do for an Android app.

1. Unpacks each AAR that copy-dependencies put in target/aars: its classes go to target/classes,
   its res/ (rewritten where aapt 1 refuses it) to aapt, its package to --extra-packages.
2. Runs aapt: R for the app, its other R packages and every library, and target/resources.ap_
   for Robolectric.
3. Lays out the sources in the build in target/src-included: src/main/java less the files named
   in tools/left-out.txt (first-commit files that do not compile yet).
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.talnolin.cloundlink'
# packages the code imports R from besides the app's own
R_COPIES = ['com.talnolin.cloundlink.global', 'com.talnolin.share_lib']
RES_DIRS = [os.path.join(ROOT, 'src/main/res'), os.path.join(ROOT, 'stubs/res')]


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    # aapt 1 refuses a format on an android: attr inside a declare-styleable
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    return re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)


def fix_layout(text):
    declared, out = set(), []
    for m in re.finditer(r'@\+id/([\w.]+)', text):
        declared.add((m.start(), m.group(1)))
    first = {}
    for pos, name in sorted(declared):
        first.setdefault(name, pos)

    def sub(m):
        name = m.group(1)
        if name in first and first[name] > m.start():
            return '"@+id/%s"' % name
        return m.group(0)
    return re.sub(r'"@id/([\w.]+)"', sub, text)


def unpack_aars():
    res, packages = [], []
    classes = os.path.join(TARGET, 'classes')
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(TARGET, 'aar', name)
        stamp = os.path.join(classes, '.aar-' + name)
        if not os.path.exists(stamp):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            jars = [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar'))
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for info in z.infolist():
                            if info.filename.endswith('.class'):
                                z.extract(info, classes)
            for path in glob.glob(os.path.join(out, 'res', '**', '*.xml'), recursive=True):
                folder = os.path.basename(os.path.dirname(path))
                text = open(path, encoding='utf-8').read()
                new = fix_values(text) if folder.startswith('values') else (
                    fix_layout(text) if folder.startswith('layout') else text)
                if new != text:
                    open(path, 'w', encoding='utf-8').write(new)
            open(stamp, 'w').close()
        manifest = open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if os.path.isdir(os.path.join(out, 'res')) and os.listdir(os.path.join(out, 'res')):
            res.append(os.path.join(out, 'res'))
        if package not in packages:
            packages.append(package)
    return res, packages


def run_aapt(aar_res, packages):
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml')]
    for d in RES_DIRS + aar_res:
        if os.path.isdir(d):
            cmd += ['-S', d]
    extra = [p for p in R_COPIES + packages if p != APP_PACKAGE]
    cmd += ['-I', FRAMEWORK, '-J', gen, '--extra-packages', ':'.join(extra),
            '-F', os.path.join(TARGET, 'resources.ap_')]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    subprocess.run(cmd, check=True)


def lay_out_sources():
    listed = os.path.join(ROOT, 'tools', 'left-out.txt')
    left_out = set()
    if os.path.exists(listed):
        left_out = {l.strip() for l in open(listed, encoding='utf-8') if l.strip() and not l.startswith('#')}
    src = os.path.join(ROOT, 'src', 'main', 'java')
    dst = os.path.join(TARGET, 'src-included')
    wanted = set()
    for dirpath, _, names in os.walk(src):
        for n in names:
            rel = os.path.relpath(os.path.join(dirpath, n), ROOT)
            if rel in left_out:
                continue
            out = os.path.join(dst, os.path.relpath(os.path.join(dirpath, n), src))
            wanted.add(out)
            data = open(os.path.join(dirpath, n), 'rb').read()
            if not os.path.exists(out) or open(out, 'rb').read() != data:
                os.makedirs(os.path.dirname(out), exist_ok=True)
                open(out, 'wb').write(data)
    for dirpath, _, names in os.walk(dst):
        for n in names:
            p = os.path.join(dirpath, n)
            if p not in wanted:
                os.remove(p)


def main():
    aar_res, packages = unpack_aars()
    run_aapt(aar_res, packages)
    lay_out_sources()
    return 0


if __name__ == '__main__':
    sys.exit(main())
