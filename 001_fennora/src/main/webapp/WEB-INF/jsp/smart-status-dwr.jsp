<%-- SMART disk health of node 1, node 2 and the quorum node (request attribute node: Sysinfo[3]),
     rendered by SmartManager.getSmartStatusFromXML for its DWR call --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:forEach var="n" items="${node}" varStatus="i">
<c:if test="${not empty n}">
<c:set var="smart" value="${n.hostSystem.health.healthDaemonData.smart}"/>
<h3>${i.index == 2 ? 'Quorum node' : 'Node ' += (i.index + 1)} ${n.hostSystem.systemName}</h3>
<c:choose>
<c:when test="${empty smart}"><p>No SMART data</p></c:when>
<c:otherwise>
<p>smartctl ${smart.smartctlSystemVersion}, last checked ${smart.lastChecked}</p>
<table class="smart">
<tr><th>Device</th><th>Model</th><th>Serial number</th><th>Capacity (bytes)</th><th>SMART</th><th>Health</th><th>Temperature</th><th>Errors</th><th>Warnings</th></tr>
<c:forEach var="d" items="${smart.disk}">
<tr><td>${d.deviceNode}</td><td>${d.deviceModel}</td><td>${d.serialNumber}</td><td>${d.capacityBytes}</td><td>${d.smartEnabled}</td><td>${d.healthStatus}</td><td>${d.temperature.actual}</td>
<td><c:forEach var="e" items="${d.error}">${e.id} ${e.label} (${e.reason}) failed: ${e.failed}, raw ${e.raw}<br/></c:forEach></td>
<td><c:forEach var="w" items="${d.warning}">${w.id} ${w.label} (${w.reason}) failed: ${w.failed}, raw ${w.raw}<br/></c:forEach></td></tr>
</c:forEach>
</table>
</c:otherwise>
</c:choose>
</c:if>
</c:forEach>
