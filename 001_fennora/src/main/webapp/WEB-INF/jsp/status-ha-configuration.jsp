<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="spring" uri="http://www.springframework.org/tags" %>
<html>
<head><title><spring:message code="status.menu.haStatus"/></title></head>
<body>
<%@ include file="status-header.jspf" %>
<div id="content">
<h2><spring:message code="status.menu.haStatus"/></h2>
<p><spring:message code="status.standAlone"/>: <spring:message code="${standAlone ? 'status.enabled' : 'status.disabled'}"/></p>
${ha_status}
</div>
</body>
</html>
