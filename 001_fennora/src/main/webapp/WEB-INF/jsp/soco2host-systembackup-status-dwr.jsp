<%-- System backup status fragment, rendered by SystemBackupManager.getSystemBackupStatusAsHTML: sb_status, req_locale --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<fmt:setLocale value="${empty req_locale ? 'en' : req_locale}"/>
<fmt:setBundle basename="IPConfigurationMessages"/>
<c:if test="${sb_status.exitValue == 0}">
<p id="sb_progress">Running: ${sb_status.percent}% (${sb_status.current}/${sb_status.total}) <c:out value="${sb_status.component}"/></p>
</c:if>
<p id="sb_warning" class="${sb_status.warningTextClass}">Two successful backup sets exist: delete one before a new backup.</p>
<table id="sb_sets">
<tr><th>Backup set</th><th>Status</th><th>Deployment</th><th>Details</th><th></th></tr>
<c:forEach var="bf" items="${sb_status.backupFiles}">
<tr><td><c:out value="${bf.name}"/></td><td><fmt:message key="${bf.status}"/><c:out value="${bf.component}"/></td><td><c:out value="${bf.systembackupDeployment}"/></td><td><pre><c:out value="${bf.details}"/></pre></td>
<td><button class="${bf.buttonClass}" onclick="SystemBackupManager.deleteFile('${bf.name}')">Delete</button></td></tr>
</c:forEach>
</table>
