#!/bin/sh
# Stand-in for the appliance's test-export.sh: shows how far an exported variable reaches. It
# exports TEST_EXPORT and writes it from this shell (/tmp/testexport1.log) and from a child shell
# (/tmp/testexport3.log); the caller's own shells (testexport2.log) do not see it.
TEST_EXPORT="test-export $(date '+%Y-%m-%d %H:%M:%S')"
export TEST_EXPORT
echo "$TEST_EXPORT" >/tmp/testexport1.log
sh -c 'echo "$TEST_EXPORT"' >/tmp/testexport3.log
