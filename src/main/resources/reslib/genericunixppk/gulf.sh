#!/bin/sh
# Deletes files after the installer has exited (they may be in use until then).
#     gulf.sh -F filelist [-R dirlist] [-d]
# filelist names files (and empty directories) to delete, one a line; dirlist
# names directories to delete with all they hold. The lists, and this script,
# may name themselves. -d logs what is done to ${TMPDIR:-/tmp}/gulf<pid>.log.

files=
dirs=
debug=false
while [ $# -gt 0 ]
do
    case $1 in
        -F) files=$2; shift ;;
        -R) dirs=$2; shift ;;
        -d) debug=true ;;
    esac
    shift
done

log() { $debug && echo "gulf: $*" >&2; }

# detach from the installer's pipes, which close when it exits
exec </dev/null >/dev/null 2>&1
$debug && exec 2>"${TMPDIR:-/tmp}/gulf$$.log"

# read both lists now: they may be on them, or in a folder another run deletes
fileList=`[ -n "$files" ] && cat "$files"`
dirList=`[ -n "$dirs" ] && cat "$dirs"`

# wait for the installer (the parent process) to exit
installer=$PPID
while kill -0 "$installer" 2>/dev/null
do
    sleep 1
done
log "process $installer has ended"

printf '%s\n' "$dirList" | while IFS= read -r d
do
    [ -n "$d" ] && [ -d "$d" ] && [ "$d" != / ] && rm -rf "$d" && log "removed $d"
done
printf '%s\n' "$fileList" | while IFS= read -r f
do
    if [ -n "$f" ] && { [ ! -d "$f" ] || [ -h "$f" ]; }; then
        rm -f "$f" && log "removed $f"
    fi
done
# then the directories, those inside others first
printf '%s\n' "$fileList" | sort -r | while IFS= read -r f
do
    [ -n "$f" ] && [ -d "$f" ] && rmdir "$f" && log "removed $f"
done
exit 0
