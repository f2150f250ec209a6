<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<html>
<head><title><spring:message code="status.menu.smartStatus"/></title></head>
<body>
<%@ include file="status-header.jspf" %>
<div id="content">
<h2><spring:message code="status.menu.smartStatus"/></h2>
<%-- node: slot 0 node 1, slot 1 node 2, slot 2 quorum; an empty slot is not shown --%>
<c:forEach var="n" items="${node}" varStatus="slot">
<c:if test="${not empty n}">
<c:set var="hs" value="${n.hostSystem}"/>
<h3><spring:message code="status.smart.node${slot.index}"/>: <c:out value="${hs.systemName}"/></h3>
<c:if test="${not empty hs}">
<table border="0" cellpadding="5">
<tr align="left"><td>CPU</td><td><c:out value="${hs.CPUiType} ${hs.CPUFreq.value} ${hs.CPUFreq.unit}"/></td></tr>
<tr align="left"><td><spring:message code="status.smart.memory"/></td><td><c:out value="${hs.memTotal.value} ${hs.memTotal.unit}"/></td></tr>
</table>
<table border="0" cellpadding="5">
<tr align="left"><th><spring:message code="status.smart.device"/></th><th>SMART</th><th><spring:message code="status.smart.capacity"/></th><th><spring:message code="status.smart.temperature"/></th><th><spring:message code="status.smart.errors"/></th></tr>
<c:forEach var="d" items="${hs.health.healthDaemonData.smart.disk}">
<tr align="left"><td><c:out value="${d.deviceNode}"/></td><td><c:out value="${d.smartEnabled}"/></td><td><c:out value="${d.capacityBytes}"/></td><td><c:out value="${d.temperature.actual}"/></td>
<td><c:forEach var="e" items="${d.error}"><c:out value="${e.label}: ${e.raw} (failed: ${e.failed})"/><br/></c:forEach></td></tr>
</c:forEach>
</table>
</c:if>
</c:if>
</c:forEach>
</div>
</body>
</html>
