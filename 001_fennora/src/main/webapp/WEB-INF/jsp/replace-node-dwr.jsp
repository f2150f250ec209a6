<%-- Node replacement state, rendered by ReplaceNode.getReplacementInfoFromXML for its DWR call:
     statusOfService 4 (not started), 7 (not possible on this node) or the exit code of
     `service replacement status` (0 running), none while the page waits; replacement from
     replacement_info.xml, may be null --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:choose>
<c:when test="${statusOfService == 4}"><p>No node replacement is running. Check the configuration file and start the replacement.</p></c:when>
<c:when test="${statusOfService == 7}"><p>Node replacement is not possible on this node.</p></c:when>
<c:when test="${empty statusOfService}"></c:when>
<c:otherwise>
<p>Node replacement ${statusOfService == 0 ? 'is running' : 'is not running'}.</p>
<c:if test="${not empty replacement}">
<c:set var="s" value="${replacement.startDate}"/><c:set var="e" value="${replacement.stopDate}"/>
<table class="replacement">
<tr><td>Started</td><td>${s.year}-${s.month}-${s.day} ${s.hour}:${s.minute}:${s.second}</td></tr>
<tr><td>Stopped</td><td><c:if test="${not empty e.year}">${e.year}-${e.month}-${e.day} ${e.hour}:${e.minute}:${e.second}</c:if></td></tr>
<tr><td>Step</td><td>${replacement.currentStep.number} of ${replacement.maxSteps}: ${replacement.currentStep.description}</td></tr>
<tr><td>Result</td><td>${replacement.currentStep.result}</td></tr>
<tr><td>Log file</td><td>${replacement.logfilePath}</td></tr>
</table>
</c:if>
</c:otherwise>
</c:choose>
