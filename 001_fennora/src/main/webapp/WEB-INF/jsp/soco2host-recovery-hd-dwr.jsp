<%-- RAID / recovery hard disk fragment, rendered by RecoveryHD.getRaidStatusFromXML: sysinfo, req_locale --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="raid" value="${sysinfo.softraid}"/>
<c:set var="dev" value="${raid.softraidDeviceStatus}"/>
<p id="raid_status">Node <c:out value="${sysinfo.hostSystem.systemNode}"/> (<c:out value="${sysinfo.hostSystem.systemName}"/>):
RAID status <c:out value="${dev.raidStatus}"/>, ${raid.percent}%</p>
<table id="raid_arrays">
<tr><th>Array</th><th>State</th><th>Members</th><th>Sync</th></tr>
<c:forEach var="a" items="${dev.raidArrayStatus}">
<tr><td><c:out value="${a.name}"/></td><td><c:out value="${a.state}"/></td>
<td><c:forEach var="m" items="${a.raidMember}"><c:out value="${m.device}"/> (<c:out value="${m.state}"/>) </c:forEach></td>
<td><c:out value="${a.raidSyncStatus.syncStatus}"/> ${a.raidSyncStatus.percent}%</td></tr>
</c:forEach>
</table>
<table id="raid_disks">
<tr><th>Disk</th><th>Role</th><th>Model</th><th>Serial number</th><th></th></tr>
<c:forEach var="hd" items="${dev.harddisk}">
<tr><td><c:out value="${hd.name}"/></td><td><c:out value="${hd.role}"/></td><td><c:out value="${hd.modelNumber}"/></td><td><c:out value="${hd.serialNumber}"/></td>
<td><c:if test="${hd.possibleActions.add2Raid == 'yes'}"><button onclick="RecoveryHD.addHD('${hd.name}')">Add to RAID</button></c:if>
<c:if test="${hd.possibleActions.rmfraid == 'yes'}"><button onclick="RecoveryHD.removeHD('${hd.name}')">Remove from RAID</button></c:if>
<c:if test="${hd.possibleActions.repair == 'yes'}"><button onclick="RecoveryHD.repairHD('${hd.name}')">Repair</button></c:if>
<button onclick="RecoveryHD.showDetails('${hd.name}')">Details</button></td></tr>
</c:forEach>
</table>
<p id="raid_last">Last action: <c:out value="${dev.lastActionsInfo.lastAction}"/> (<c:out value="${dev.lastActionsInfo.exitCode}"/>) <c:out value="${dev.lastActionsInfo.exitText}"/></p>
