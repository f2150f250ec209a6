<%-- Result page of the LAN and SoftGate settings (Soco2HostController): result = the page's name, logview on settings-lan-ok-with-log --%>
<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<html>
<head><title><spring:message code="s2h.menu.LAN_Settings"/></title></head>
<body>
<%@ include file="status-header.jspf" %>
<div id="content">
<p id="result" class="${result}"><spring:message code="s2h.settings.${result}"/></p>
<c:if test="${not empty logview}"><pre id="logview" data-position="${logview.filePosition}"><c:out value="${logview.logText}"/></pre></c:if>
</div>
</body>
</html>
