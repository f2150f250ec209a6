#!/usr/bin/python3
# Stand-in for the appliance's generate_cluster_status_html.py, which renders the HA cluster state
# (nodes and resources) as HTML. Input here: the cluster state file /var/opt/ha/conf/cluster.state
# (lines "node node1|node2|nodeQ online|offline" and "resource <name> Started|Stopped [node]"),
# node names from the DB through gethaipsetupentry.sh.
import html
import subprocess

STATE = "/var/opt/ha/conf/cluster.state"
NAME_KEYS = {"node1": "system.name-node1", "node2": "system.name-node2", "nodeQ": "system.nameQuorumNode"}


def node_name(node):
    out = subprocess.run(["/opt/webservice/scripts/gethaipsetupentry.sh", NAME_KEYS.get(node, node)],
                         capture_output=True, text=True).stdout.strip()
    return out or node


nodes, resources = [], []
with open(STATE) as f:
    for line in f:
        field = line.split()
        if len(field) >= 3 and field[0] == "node":
            nodes.append((node_name(field[1]), field[2]))
        elif len(field) >= 3 and field[0] == "resource":
            resources.append((field[1], field[2], node_name(field[3]) if len(field) > 3 else ""))

print("<html><body>")
print("<h2>cluster summary</h2>")
print("<ul>")
for name, state in nodes:
    color = "green" if state == "online" else "red"
    print('<li>Node %s: <font color="%s">%s</font></li>' % (html.escape(name), color, state))
print("</ul>")
print("<h2>resource list</h2>")
print("<ul>")
for name, state, where in resources:
    color = "green" if state == "Started" else "red"
    print('<li><font color="%s">%s</font> %s %s</li>' % (color, html.escape(name), state, html.escape(where)))
print("</ul>")
print("</body></html>")
