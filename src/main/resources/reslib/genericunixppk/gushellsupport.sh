#!/bin/sh
# Shell helper of the generic Unix services (NativeObjectImpl). It prints the
# magic number and the protocol version, then reads one request a line,
#     method "arg" "arg" ...
# (a '$' in an argument comes as \\$, a blank in a file name as "\ "), and
# answers each with one line: the result, "OK" for methods without one, or
# ERROR. "stop" or the end of input ends it.

# the account commands are in sbin, which a user's PATH may lack
sbin=$PATH:/usr/sbin:/sbin

# the permission bits of "ls -l" text (rwxr-x--x) as a decimal number
modeOf() {
    printf '%s\n' "$1" | awk '{
        m = 0
        for (i = 2; i <= 10; i++) {
            c = substr($0, i, 1)
            m = m * 2
            if (c != "-" && c != "S" && c != "T") m = m + 1
        }
        print m
    }'
}

# field n of "ls -ld" for a file
lsField() {
    [ -e "$1" ] || [ -h "$1" ] || return 1
    ls -ld "$1" | awk "{ print \$$2 }"
}

# the mount point of the file system holding a path
mountPoint() {
    df -P "$1" 2>/dev/null | awk 'NR == 2 { m = $0; for (i = 1; i <= 5; i++) sub(/^[^ ]+ +/, "", m); print m }'
}

getFileOwner() { lsField "$1" 3; }

getFileOwnerGroup() { lsField "$1" 4; }

setFileOwner() { chown "$2" "$1" && echo OK; }

setFileOwnerGroup() { chgrp "$2" "$1" && echo OK; }

# file, creation, access and modification time as yyMMddHHmm (the creation
# time of a Unix file cannot be set)
setFileTimes() {
    [ -e "$1" ] && touch -c -a -t "$3" "$1" && touch -c -m -t "$4" "$1" && echo OK
}

setFileModified() { [ -e "$1" ] && touch -c -m -t "$2" "$1" && echo OK; }

getFileAttributes() {
    p=`lsField "$1" 1` && modeOf "$p"
}

# file and the permission bits in octal
setFileAttributes() {
    case $2 in ''|*[!0-7]*) return 1 ;; esac
    chmod "$2" "$1" && echo OK
}

getSystemUMask() {
    m=`umask` && echo $((0$m))
}

getPartitionNames() {
    df -P 2>/dev/null | awk 'NR > 1 { m = $0; for (i = 1; i <= 5; i++) sub(/^[^ ]+ +/, "", m); print m }' | paste -s -d, -
}

# free bytes for a non-root user
getPartitionFreeSpace() {
    [ -e "$1" ] && df -Pk "$1" | awk 'NR == 2 { printf "%.0f\n", $4 * 1024 }'
}

# the file system type, from the table that "mount" prints, either
# "dev on /dir type fstype (options)" or "dev on /dir (fstype, options)"
getPartitionFormat() {
    [ -e "$1" ] || return 1
    mp=`mountPoint "$1"`
    [ -n "$mp" ] || return 1
    mount | awk -v mp="$mp" '{
        i = index($0, " on " mp " ")
        if (i == 0) next
        rest = substr($0, i + length(mp) + 5)
        if (rest ~ /^type /) { split(rest, w, " "); t = w[2] }
        else if (rest ~ /^\(/) { t = substr(rest, 2); sub(/[,)].*/, "", t) }
    } END { if (t == "") exit 1; print t }'
}

getEnvironmentVariable() {
    case $1 in ''|[0-9]*|*[!A-Za-z0-9_]*) return 1 ;; esac
    eval "printf '%s\n' \"\${$1-}\""
}

isCurrentUserAdmin() {
    if [ "`id -u`" = 0 ]; then echo true; else echo false; fi
}

# "fullname+group,group+home+yyyy/MM/dd/HH/mm+user", IS_NULL where unset
createUser() {
    spec=$1
    user=${spec##*+}; spec=${spec%+*}
    expiry=${spec##*+}; spec=${spec%+*}
    home=${spec##*+}; spec=${spec%+*}
    groups=${spec##*+}; full=${spec%+*}
    [ -n "$user" ] && [ "$user" != IS_NULL ] || return 1
    set -- "$user"
    if [ "$expiry" != IS_NULL ]; then
        set -- -e "`echo "$expiry" | awk -F/ '{ print $1 "-" $2 "-" $3 }'`" "$@"
    fi
    [ "$home" != IS_NULL ] && set -- -d "$home" -m "$@"
    [ "$groups" != IS_NULL ] && set -- -G "$groups" "$@"
    [ "$full" != IS_NULL ] && set -- -c "$full" "$@"
    PATH=$sbin useradd "$@" >/dev/null 2>&1 && echo OK
}

deleteUser() { PATH=$sbin userdel "$1" >/dev/null 2>&1 && echo OK; }

createGroup() { PATH=$sbin groupadd "$1" >/dev/null 2>&1 && echo OK; }

deleteGroup() { PATH=$sbin groupdel "$1" >/dev/null 2>&1 && echo OK; }

echo 829498192872947
echo 1

while read request
do
    # a request that does not parse (a '"' in an argument) must not end the shell
    sh -n -c "set -- $request" 2>/dev/null || { echo ERROR; continue; }
    eval "set -- $request"
    [ $# -gt 0 ] || { echo ERROR; continue; }
    method=$1
    shift
    case $method in
        stop) exit 0 ;;
        getFileOwner|setFileOwner|getFileOwnerGroup|setFileOwnerGroup|setFileTimes|\
        setFileModified|getFileAttributes|setFileAttributes|getSystemUMask|\
        getPartitionNames|getPartitionFreeSpace|getPartitionFormat|\
        getEnvironmentVariable|isCurrentUserAdmin|createUser|deleteUser|\
        createGroup|deleteGroup)
            reply=`$method "$@" 2>/dev/null` || reply=ERROR
            printf '%s\n' "$reply" ;;
        *) echo ERROR ;;
    esac
done
exit 0
