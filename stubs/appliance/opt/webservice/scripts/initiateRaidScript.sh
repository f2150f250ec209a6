#!/bin/bash
# Stand-in for the appliance's initiateRaidScript.sh <softraid command...>: the real one hands the
# RAID script to "at" so that it outlives the ssh session of the other node; here it runs it and
# passes its exit code on.
"$@"
