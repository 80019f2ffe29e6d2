#!/usr/bin/env python3
"""Recomputes tools/left-out.txt: puts every first-commit file back in the build, compiles with
Maven, leaves out each file the compilers name in an error, and repeats until the build
compiles. Lines under '# kept out' in the list (files that cannot be made to compile) stay.
Run from the project's root: python3 tools/left-out.py
"""
import os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, 'tools', 'left-out.txt')
SRC = os.path.join(ROOT, 'target', 'src-included') + '/'
ERROR = re.compile(r'(?:^e: file://|^\[ERROR\] )(' + re.escape(SRC) + r'[^:\[]+\.(?:java|kt))')


def read():
    kept, rest, in_kept = [], [], False
    for line in open(LIST, encoding='utf-8'):
        line = line.rstrip('\n')
        if line.startswith('# kept out'):
            in_kept = True
        elif line and not line.startswith('#'):
            (kept if in_kept else rest).append(line)
    return kept, rest


def write(kept, rest):
    with open(LIST, 'w', encoding='utf-8') as f:
        f.write('# First-commit files the build leaves out (tools/prepare.py); tools/left-out.py recomputes it.\n')
        f.writelines(p + '\n' for p in sorted(rest))
        f.write('# kept out: files that cannot be made to compile (README says why)\n')
        f.writelines(p + '\n' for p in kept)


def main():
    kept, _ = read()
    out = []
    while True:
        write(kept, out)
        # no class file of an earlier build may stand in for a file left out now
        shutil.rmtree(os.path.join(ROOT, 'target', 'classes'), ignore_errors=True)
        run = subprocess.run(['mvn', '-B', '-o', '-q', 'compile', '-Dmaven.compiler.maxerrs=100000'],
                             cwd=ROOT, capture_output=True, text=True)
        if run.returncode == 0:
            print('compiles; left out: %d' % len(out))
            return 0
        bad = {'src/main/java/' + m.group(1)[len(SRC):] for m in map(ERROR.search, run.stdout.splitlines()) if m}
        bad -= set(out)
        if not bad:
            sys.stdout.write(run.stdout[-5000:])
            return 1
        print('leaving out %d more' % len(bad))
        out += sorted(bad)


if __name__ == '__main__':
    sys.exit(main())
